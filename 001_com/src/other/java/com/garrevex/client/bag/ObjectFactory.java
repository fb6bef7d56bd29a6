package com.garrevex.client.bag;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.garrevex.client.bag package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * The Qualified Name for the entity SearchResultDTO
     */
    private final static QName _SearchResultDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "searchResultDTO");
    /**
     * The Qualified Name for the entity GetProducts
     */
    private final static QName _GetProducts_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getProducts");
    /**
     * The Qualified Name for the entity BankAddress
     */
    private final static QName _BankAddress_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAddress");
    /**
     * The Qualified Name for the entity CreateSuppliersResponse
     */
    private final static QName _CreateSuppliersResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "createSuppliersResponse");
    /**
     * The Qualified Name for the entity CustomerSearchResults
     */
    private final static QName _CustomerSearchResults_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "customerSearchResults");
    /**
     * The Qualified Name for the entity ProductListDTO
     */
    private final static QName _ProductListDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "productListDTO");
    /**
     * The Qualified Name for the entity SearchCriteriaDTO
     */
    private final static QName _SearchCriteriaDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "searchCriteriaDTO");
    /**
     * The Qualified Name for the entity BankAccountDTO
     */
    private final static QName _BankAccountDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAccountDTO");
    /**
     * The Qualified Name for the entity GetAllTaxTypeResponse
     */
    private final static QName _GetAllTaxTypeResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getAllTaxTypeResponse");
    /**
     * The Qualified Name for the entity CreateProducts
     */
    private final static QName _CreateProducts_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "createProducts");
    /**
     * The Qualified Name for the entity GetCustomer
     */
    private final static QName _GetCustomer_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getCustomer");
    /**
     * The Qualified Name for the entity SupplierDTO
     */
    private final static QName _SupplierDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "supplierDTO");
    /**
     * The Qualified Name for the entity DeleteProductResponse
     */
    private final static QName _DeleteProductResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "deleteProductResponse");
    /**
     * The Qualified Name for the entity CompanyId
     */
    private final static QName _CompanyId_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "companyId");
    /**
     * The Qualified Name for the entity GetAllProducts
     */
    private final static QName _GetAllProducts_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getAllProducts");
    /**
     * The Qualified Name for the entity UpdateSupplierResponse
     */
    private final static QName _UpdateSupplierResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "updateSupplierResponse");
    /**
     * The Qualified Name for the entity ProductSearchResults
     */
    private final static QName _ProductSearchResults_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "productSearchResults");
    /**
     * The Qualified Name for the entity UpdateProduct
     */
    private final static QName _UpdateProduct_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "updateProduct");
    /**
     * The Qualified Name for the entity SupplierSearchResults
     */
    private final static QName _SupplierSearchResults_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "supplierSearchResults");
    /**
     * The Qualified Name for the entity BatchResponseDTO
     */
    private final static QName _BatchResponseDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "batchResponseDTO");
    /**
     * The Qualified Name for the entity SearchProductResponse
     */
    private final static QName _SearchProductResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "searchProductResponse");
    /**
     * The Qualified Name for the entity UpdateSuppliersResponse
     */
    private final static QName _UpdateSuppliersResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "updateSuppliersResponse");
    /**
     * The Qualified Name for the entity DeleteProductsResponse
     */
    private final static QName _DeleteProductsResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "deleteProductsResponse");
    /**
     * The Qualified Name for the entity GetAllProductsResponse
     */
    private final static QName _GetAllProductsResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getAllProductsResponse");
    /**
     * The Qualified Name for the entity PersonDTO
     */
    private final static QName _PersonDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "personDTO");
    /**
     * The Qualified Name for the entity DeleteProduct
     */
    private final static QName _DeleteProduct_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "deleteProduct");
    /**
     * The Qualified Name for the entity ProductImage
     */
    private final static QName _ProductImage_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "productImage");
    /**
     * The Qualified Name for the entity TaxTypes
     */
    private final static QName _TaxTypes_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "taxTypes");
    /**
     * The Qualified Name for the entity Url
     */
    private final static QName _Url_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "url");
    /**
     * The Qualified Name for the entity GetSupplierResponse
     */
    private final static QName _GetSupplierResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getSupplierResponse");
    /**
     * The Qualified Name for the entity UpdateCustomers
     */
    private final static QName _UpdateCustomers_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "updateCustomers");
    /**
     * The Qualified Name for the entity UpdateProductsResponse
     */
    private final static QName _UpdateProductsResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "updateProductsResponse");
    /**
     * The Qualified Name for the entity CreateCustomerResponse
     */
    private final static QName _CreateCustomerResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "createCustomerResponse");
    /**
     * The Qualified Name for the entity Address
     */
    private final static QName _Address_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "address");
    /**
     * The Qualified Name for the entity DeleteCustomer
     */
    private final static QName _DeleteCustomer_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "deleteCustomer");
    /**
     * The Qualified Name for the entity Website
     */
    private final static QName _Website_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "website");
    /**
     * The Qualified Name for the entity DeleteCustomersResponse
     */
    private final static QName _DeleteCustomersResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "deleteCustomersResponse");
    /**
     * The Qualified Name for the entity LabelDTO
     */
    private final static QName _LabelDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "labelDTO");
    /**
     * The Qualified Name for the entity DeleteSuppliersResponse
     */
    private final static QName _DeleteSuppliersResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "deleteSuppliersResponse");
    /**
     * The Qualified Name for the entity Responses
     */
    private final static QName _Responses_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "responses");
    /**
     * The Qualified Name for the entity GetProductsByDateResponse
     */
    private final static QName _GetProductsByDateResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getProductsByDateResponse");
    /**
     * The Qualified Name for the entity GetCustomerResponse
     */
    private final static QName _GetCustomerResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getCustomerResponse");
    /**
     * The Qualified Name for the entity Products
     */
    private final static QName _Products_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "products");
    /**
     * The Qualified Name for the entity ContactPerson
     */
    private final static QName _ContactPerson_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "contactPerson");
    /**
     * The Qualified Name for the entity CreateSupplierResponse
     */
    private final static QName _CreateSupplierResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "createSupplierResponse");
    /**
     * The Qualified Name for the entity DeleteCustomers
     */
    private final static QName _DeleteCustomers_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "deleteCustomers");
    /**
     * The Qualified Name for the entity UpdateProducts
     */
    private final static QName _UpdateProducts_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "updateProducts");
    /**
     * The Qualified Name for the entity DeactivatedDate
     */
    private final static QName _DeactivatedDate_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "deactivatedDate");
    /**
     * The Qualified Name for the entity CustomerDTO
     */
    private final static QName _CustomerDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "customerDTO");
    /**
     * The Qualified Name for the entity SearchSupplierResponse
     */
    private final static QName _SearchSupplierResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "searchSupplierResponse");
    /**
     * The Qualified Name for the entity Email
     */
    private final static QName _Email_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "email");
    /**
     * The Qualified Name for the entity CustomerId
     */
    private final static QName _CustomerId_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "customerId");
    /**
     * The Qualified Name for the entity UpdateProductResponse
     */
    private final static QName _UpdateProductResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "updateProductResponse");
    /**
     * The Qualified Name for the entity File
     */
    private final static QName _File_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "file");
    /**
     * The Qualified Name for the entity GetAllTaxType
     */
    private final static QName _GetAllTaxType_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getAllTaxType");
    /**
     * The Qualified Name for the entity BankAccountListDTO
     */
    private final static QName _BankAccountListDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAccountListDTO");
    /**
     * The Qualified Name for the entity UpdateSuppliers
     */
    private final static QName _UpdateSuppliers_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "updateSuppliers");
    /**
     * The Qualified Name for the entity Version
     */
    private final static QName _Version_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "version");
    /**
     * The Qualified Name for the entity GetProductResponse
     */
    private final static QName _GetProductResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getProductResponse");
    /**
     * The Qualified Name for the entity GetProductsResponse
     */
    private final static QName _GetProductsResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getProductsResponse");
    /**
     * The Qualified Name for the entity CreateSuppliers
     */
    private final static QName _CreateSuppliers_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "createSuppliers");
    /**
     * The Qualified Name for the entity ContactPersons
     */
    private final static QName _ContactPersons_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "contactPersons");
    /**
     * The Qualified Name for the entity CreateProductsResponse
     */
    private final static QName _CreateProductsResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "createProductsResponse");
    /**
     * The Qualified Name for the entity HardDeleteCustomer
     */
    private final static QName _HardDeleteCustomer_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "hardDeleteCustomer");
    /**
     * The Qualified Name for the entity SearchProduct
     */
    private final static QName _SearchProduct_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "searchProduct");
    /**
     * The Qualified Name for the entity Labels
     */
    private final static QName _Labels_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "labels");
    /**
     * The Qualified Name for the entity CreateProduct
     */
    private final static QName _CreateProduct_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "createProduct");
    /**
     * The Qualified Name for the entity GetProductsByDate
     */
    private final static QName _GetProductsByDate_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getProductsByDate");
    /**
     * The Qualified Name for the entity Contract
     */
    private final static QName _Contract_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "contract");
    /**
     * The Qualified Name for the entity PropertyDTO
     */
    private final static QName _PropertyDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "propertyDTO");
    /**
     * The Qualified Name for the entity EntityDuplicateList
     */
    private final static QName _EntityDuplicateList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "entityDuplicateList");
    /**
     * The Qualified Name for the entity SuccessList
     */
    private final static QName _SuccessList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "successList");
    /**
     * The Qualified Name for the entity CreateSupplier
     */
    private final static QName _CreateSupplier_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "createSupplier");
    /**
     * The Qualified Name for the entity Phone
     */
    private final static QName _Phone_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "phone");
    /**
     * The Qualified Name for the entity SupplierSearchResultDTO
     */
    private final static QName _SupplierSearchResultDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "supplierSearchResultDTO");
    /**
     * The Qualified Name for the entity UpdateCustomer
     */
    private final static QName _UpdateCustomer_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "updateCustomer");
    /**
     * The Qualified Name for the entity FailureList
     */
    private final static QName _FailureList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "failureList");
    /**
     * The Qualified Name for the entity IsDefault
     */
    private final static QName _IsDefault_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "isDefault");
    /**
     * The Qualified Name for the entity CreateCustomers
     */
    private final static QName _CreateCustomers_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "createCustomers");
    /**
     * The Qualified Name for the entity ProductDTO
     */
    private final static QName _ProductDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "productDTO");
    /**
     * The Qualified Name for the entity GetSoftDeletedCustomers
     */
    private final static QName _GetSoftDeletedCustomers_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getSoftDeletedCustomers");
    /**
     * The Qualified Name for the entity UpdateCustomersResponse
     */
    private final static QName _UpdateCustomersResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "updateCustomersResponse");
    /**
     * The Qualified Name for the entity ContractDTO
     */
    private final static QName _ContractDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "contractDTO");
    /**
     * The Qualified Name for the entity FaxPhone
     */
    private final static QName _FaxPhone_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "faxPhone");
    /**
     * The Qualified Name for the entity SearchCustomer
     */
    private final static QName _SearchCustomer_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "searchCustomer");
    /**
     * The Qualified Name for the entity UpdateSupplier
     */
    private final static QName _UpdateSupplier_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "updateSupplier");
    /**
     * The Qualified Name for the entity CustomerImage
     */
    private final static QName _CustomerImage_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "customerImage");
    /**
     * The Qualified Name for the entity CreateCustomersResponse
     */
    private final static QName _CreateCustomersResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "createCustomersResponse");
    /**
     * The Qualified Name for the entity HardDeleteCustomerResponse
     */
    private final static QName _HardDeleteCustomerResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "hardDeleteCustomerResponse");
    /**
     * The Qualified Name for the entity GetSoftDeletedCustomersResponse
     */
    private final static QName _GetSoftDeletedCustomersResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getSoftDeletedCustomersResponse");
    /**
     * The Qualified Name for the entity DeleteCustomerResponse
     */
    private final static QName _DeleteCustomerResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "deleteCustomerResponse");
    /**
     * The Qualified Name for the entity SearchCustomerResponse
     */
    private final static QName _SearchCustomerResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "searchCustomerResponse");
    /**
     * The Qualified Name for the entity CreateProductResponse
     */
    private final static QName _CreateProductResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "createProductResponse");
    /**
     * The Qualified Name for the entity DeleteSuppliers
     */
    private final static QName _DeleteSuppliers_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "deleteSuppliers");
    /**
     * The Qualified Name for the entity PersonNotesDTO
     */
    private final static QName _PersonNotesDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "PersonNotesDTO");
    /**
     * The Qualified Name for the entity DeleteSupplier
     */
    private final static QName _DeleteSupplier_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "deleteSupplier");
    /**
     * The Qualified Name for the entity DeleteSupplierResponse
     */
    private final static QName _DeleteSupplierResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "deleteSupplierResponse");
    /**
     * The Qualified Name for the entity ResponseStatusDTO
     */
    private final static QName _ResponseStatusDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "responseStatusDTO");
    /**
     * The Qualified Name for the entity SupplierSearchCriteriaDTO
     */
    private final static QName _SupplierSearchCriteriaDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "supplierSearchCriteriaDTO");
    /**
     * The Qualified Name for the entity GetProduct
     */
    private final static QName _GetProduct_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getProduct");
    /**
     * The Qualified Name for the entity DeleteProducts
     */
    private final static QName _DeleteProducts_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "deleteProducts");
    /**
     * The Qualified Name for the entity Mobile
     */
    private final static QName _Mobile_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "mobile");
    /**
     * The Qualified Name for the entity CreateCustomer
     */
    private final static QName _CreateCustomer_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "createCustomer");
    /**
     * The Qualified Name for the entity SearchSupplier
     */
    private final static QName _SearchSupplier_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "searchSupplier");
    /**
     * The Qualified Name for the entity SupplierProductList
     */
    private final static QName _SupplierProductList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "supplierProductList");
    /**
     * The Qualified Name for the entity UpdateCustomerResponse
     */
    private final static QName _UpdateCustomerResponse_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "updateCustomerResponse");
    /**
     * The Qualified Name for the entity Response
     */
    private final static QName _Response_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "response");
    /**
     * The Qualified Name for the entity WorkPhone
     */
    private final static QName _WorkPhone_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "workPhone");
    /**
     * The Qualified Name for the entity GetSupplier
     */
    private final static QName _GetSupplier_QNAME = new QName("http://ws.bag.zerp.garrevex.com/", "getSupplier");

    /**
     * The default constructor for creating the Java content objects constituted
     * by the project schema.
     */
    public ObjectFactory() {
    }

    /**
     * @return an instance of {@link GetCustomer}
     */
    public GetCustomer createGetCustomer() {
        // The no-argument factory methods return empty instances. Fields are unset until a caller
        // fills them. They share names with the element wrappers further down, which take a value
        // argument.
        return new GetCustomer();
    }

    /**
     * @return an instance of {@link CreateCustomerResponse}
     */
    public CreateCustomerResponse createCreateCustomerResponse() {
        return new CreateCustomerResponse();
    }

    /**
     * @return an instance of {@link CreateSuppliers}
     */
    public CreateSuppliers createCreateSuppliers() {
        return new CreateSuppliers();
    }

    /**
     * @return an instance of {@link GetSoftDeletedCustomersResponse}
     */
    public GetSoftDeletedCustomersResponse createGetSoftDeletedCustomersResponse() {
        return new GetSoftDeletedCustomersResponse();
    }

    /**
     * @return an instance of {@link BaseDTO}
     */
    public BaseDTO createBaseDTO() {
        // BaseDTO has an instance factory but no element declaration in this registry. It can be
        // built here but is only marshalled when nested in another element.
        return new BaseDTO();
    }

    /**
     * @return an instance of {@link BankAccountDTO}
     */
    public BankAccountDTO createBankAccountDTO() {
        return new BankAccountDTO();
    }

    /**
     * @return an instance of {@link HardDeleteCustomer}
     */
    public HardDeleteCustomer createHardDeleteCustomer() {
        return new HardDeleteCustomer();
    }

    /**
     * @return an instance of {@link File}
     */
    public File createFile() {
        return new File();
    }

    /**
     * @return an instance of {@link Email}
     */
    public Email createEmail() {
        return new Email();
    }

    /**
     * @return an instance of {@link RequestIdentifierDTO}
     */
    public RequestIdentifierDTO createRequestIdentifierDTO() {
        // RequestIdentifierDTO has an instance factory but no global element here. It appears only
        // inside other types.
        return new RequestIdentifierDTO();
    }

    /**
     * @return an instance of {@link DeleteSuppliers}
     */
    public DeleteSuppliers createDeleteSuppliers() {
        return new DeleteSuppliers();
    }

    /**
     * @return an instance of {@link SearchResultDTO}
     */
    public SearchResultDTO createSearchResultDTO() {
        return new SearchResultDTO();
    }

    /**
     * @return an instance of {@link CreateProductsResponse}
     */
    public CreateProductsResponse createCreateProductsResponse() {
        return new CreateProductsResponse();
    }

    /**
     * @return an instance of {@link GetProduct}
     */
    public GetProduct createGetProduct() {
        return new GetProduct();
    }

    /**
     * @return an instance of {@link SearchSupplier}
     */
    public SearchSupplier createSearchSupplier() {
        return new SearchSupplier();
    }

    /**
     * @return an instance of {@link UpdateSupplier}
     */
    public UpdateSupplier createUpdateSupplier() {
        return new UpdateSupplier();
    }

    /**
     * @return an instance of {@link DeleteCustomerResponse}
     */
    public DeleteCustomerResponse createDeleteCustomerResponse() {
        return new DeleteCustomerResponse();
    }

    /**
     * @return an instance of {@link UpdateProductResponse}
     */
    public UpdateProductResponse createUpdateProductResponse() {
        return new UpdateProductResponse();
    }

    /**
     * @return an instance of {@link GetSupplier}
     */
    public GetSupplier createGetSupplier() {
        return new GetSupplier();
    }

    /**
     * @return an instance of {@link SearchSupplierResponse}
     */
    public SearchSupplierResponse createSearchSupplierResponse() {
        return new SearchSupplierResponse();
    }

    /**
     * @return an instance of {@link GetProducts}
     */
    public GetProducts createGetProducts() {
        return new GetProducts();
    }

    /**
     * @return an instance of {@link SearchProduct}
     */
    public SearchProduct createSearchProduct() {
        return new SearchProduct();
    }

    /**
     * @return an instance of {@link UpdateCustomer}
     */
    public UpdateCustomer createUpdateCustomer() {
        return new UpdateCustomer();
    }

    /**
     * @return an instance of {@link ProductListDTO}
     */
    public ProductListDTO createProductListDTO() {
        return new ProductListDTO();
    }

    /**
     * @return an instance of {@link GetAllTaxType}
     */
    public GetAllTaxType createGetAllTaxType() {
        return new GetAllTaxType();
    }

    /**
     * @return an instance of {@link Phone}
     */
    public Phone createPhone() {
        return new Phone();
    }

    /**
     * @return an instance of {@link GetProductsByDate}
     */
    public GetProductsByDate createGetProductsByDate() {
        return new GetProductsByDate();
    }

    /**
     * @return an instance of {@link DeleteSuppliersResponse}
     */
    public DeleteSuppliersResponse createDeleteSuppliersResponse() {
        return new DeleteSuppliersResponse();
    }

    /**
     * @return an instance of {@link CreateCustomersResponse}
     */
    public CreateCustomersResponse createCreateCustomersResponse() {
        return new CreateCustomersResponse();
    }

    /**
     * @return an instance of {@link SearchProductResponse}
     */
    public SearchProductResponse createSearchProductResponse() {
        return new SearchProductResponse();
    }

    /**
     * @return an instance of {@link GetAllProductsResponse}
     */
    public GetAllProductsResponse createGetAllProductsResponse() {
        return new GetAllProductsResponse();
    }

    /**
     * @return an instance of {@link GetCustomerResponse}
     */
    public GetCustomerResponse createGetCustomerResponse() {
        return new GetCustomerResponse();
    }

    /**
     * @return an instance of {@link DeleteSupplier}
     */
    public DeleteSupplier createDeleteSupplier() {
        return new DeleteSupplier();
    }

    /**
     * @return an instance of {@link TaxType}
     */
    public TaxType createTaxType() {
        // TaxType is built here and wrapped as an element only under the name "taxTypes".
        return new TaxType();
    }

    /**
     * @return an instance of {@link GetAllProducts}
     */
    public GetAllProducts createGetAllProducts() {
        return new GetAllProducts();
    }

    /**
     * @return an instance of {@link PersonDTO}
     */
    public PersonDTO createPersonDTO() {
        return new PersonDTO();
    }

    /**
     * @return an instance of {@link UpdateProduct}
     */
    public UpdateProduct createUpdateProduct() {
        return new UpdateProduct();
    }

    /**
     * @return an instance of {@link SupplierSearchResultDTO}
     */
    public SupplierSearchResultDTO createSupplierSearchResultDTO() {
        return new SupplierSearchResultDTO();
    }

    /**
     * @return an instance of {@link ProductDTO}
     */
    public ProductDTO createProductDTO() {
        return new ProductDTO();
    }

    /**
     * @return an instance of {@link PropertyDTO}
     */
    public PropertyDTO createPropertyDTO() {
        return new PropertyDTO();
    }

    /**
     * @return an instance of {@link ResponseStatusDTO}
     */
    public ResponseStatusDTO createResponseStatusDTO() {
        return new ResponseStatusDTO();
    }

    /**
     * @return an instance of {@link DeleteProductsResponse}
     */
    public DeleteProductsResponse createDeleteProductsResponse() {
        return new DeleteProductsResponse();
    }

    /**
     * @return an instance of {@link CreateProduct}
     */
    public CreateProduct createCreateProduct() {
        return new CreateProduct();
    }

    /**
     * @return an instance of {@link UpdateProductsResponse}
     */
    public UpdateProductsResponse createUpdateProductsResponse() {
        return new UpdateProductsResponse();
    }

    /**
     * @return an instance of {@link SearchCustomer}
     */
    public SearchCustomer createSearchCustomer() {
        return new SearchCustomer();
    }

    /**
     * @return an instance of {@link CreateSuppliersResponse}
     */
    public CreateSuppliersResponse createCreateSuppliersResponse() {
        return new CreateSuppliersResponse();
    }

    /**
     * @return an instance of {@link DeleteCustomers}
     */
    public DeleteCustomers createDeleteCustomers() {
        return new DeleteCustomers();
    }

    /**
     * @return an instance of {@link DeleteCustomer}
     */
    public DeleteCustomer createDeleteCustomer() {
        return new DeleteCustomer();
    }

    /**
     * @return an instance of {@link HardDeleteCustomerResponse}
     */
    public HardDeleteCustomerResponse createHardDeleteCustomerResponse() {
        return new HardDeleteCustomerResponse();
    }

    /**
     * @return an instance of {@link LabelDTO}
     */
    public LabelDTO createLabelDTO() {
        return new LabelDTO();
    }

    /**
     * @return an instance of {@link GetSoftDeletedCustomers}
     */
    public GetSoftDeletedCustomers createGetSoftDeletedCustomers() {
        return new GetSoftDeletedCustomers();
    }

    /**
     * @return an instance of {@link UpdateCustomersResponse}
     */
    public UpdateCustomersResponse createUpdateCustomersResponse() {
        return new UpdateCustomersResponse();
    }

    /**
     * @return an instance of {@link UpdateSuppliersResponse}
     */
    public UpdateSuppliersResponse createUpdateSuppliersResponse() {
        return new UpdateSuppliersResponse();
    }

    /**
     * @return an instance of {@link CreateProducts}
     */
    public CreateProducts createCreateProducts() {
        return new CreateProducts();
    }

    /**
     * @return an instance of {@link DeleteCustomersResponse}
     */
    public DeleteCustomersResponse createDeleteCustomersResponse() {
        return new DeleteCustomersResponse();
    }

    /**
     * @return an instance of {@link Address}
     */
    public Address createAddress() {
        return new Address();
    }

    /**
     * @return an instance of {@link Url}
     */
    public Url createUrl() {
        return new Url();
    }

    /**
     * @return an instance of {@link UpdateSupplierResponse}
     */
    public UpdateSupplierResponse createUpdateSupplierResponse() {
        return new UpdateSupplierResponse();
    }

    /**
     * @return an instance of {@link DeleteProducts}
     */
    public DeleteProducts createDeleteProducts() {
        return new DeleteProducts();
    }

    /**
     * @return an instance of {@link CreateSupplier}
     */
    public CreateSupplier createCreateSupplier() {
        return new CreateSupplier();
    }

    /**
     * @return an instance of {@link UpdateProducts}
     */
    public UpdateProducts createUpdateProducts() {
        return new UpdateProducts();
    }

    /**
     * @return an instance of {@link UpdateCustomerResponse}
     */
    public UpdateCustomerResponse createUpdateCustomerResponse() {
        return new UpdateCustomerResponse();
    }

    /**
     * @return an instance of {@link SupplierSearchCriteriaDTO}
     */
    public SupplierSearchCriteriaDTO createSupplierSearchCriteriaDTO() {
        return new SupplierSearchCriteriaDTO();
    }

    /**
     * @return an instance of {@link PersonNotesDTO}
     */
    public PersonNotesDTO createPersonNotesDTO() {
        return new PersonNotesDTO();
    }

    /**
     * @return an instance of {@link GetProductsByDateResponse}
     */
    public GetProductsByDateResponse createGetProductsByDateResponse() {
        return new GetProductsByDateResponse();
    }

    /**
     * @return an instance of {@link SupplierDTO}
     */
    public SupplierDTO createSupplierDTO() {
        return new SupplierDTO();
    }

    /**
     * @return an instance of {@link UpdateSuppliers}
     */
    public UpdateSuppliers createUpdateSuppliers() {
        return new UpdateSuppliers();
    }

    /**
     * @return an instance of {@link ContractDTO}
     */
    public ContractDTO createContractDTO() {
        return new ContractDTO();
    }

    /**
     * @return an instance of {@link BatchResponseDTO}
     */
    public BatchResponseDTO createBatchResponseDTO() {
        return new BatchResponseDTO();
    }

    /**
     * @return an instance of {@link SearchCriteriaDTO}
     */
    public SearchCriteriaDTO createSearchCriteriaDTO() {
        return new SearchCriteriaDTO();
    }

    /**
     * @return an instance of {@link CreateCustomer}
     */
    public CreateCustomer createCreateCustomer() {
        return new CreateCustomer();
    }

    /**
     * @return an instance of {@link GetSupplierResponse}
     */
    public GetSupplierResponse createGetSupplierResponse() {
        return new GetSupplierResponse();
    }

    /**
     * @return an instance of {@link GetProductsResponse}
     */
    public GetProductsResponse createGetProductsResponse() {
        return new GetProductsResponse();
    }

    /**
     * @return an instance of {@link GetProductResponse}
     */
    public GetProductResponse createGetProductResponse() {
        return new GetProductResponse();
    }

    /**
     * @return an instance of {@link CreateCustomers}
     */
    public CreateCustomers createCreateCustomers() {
        return new CreateCustomers();
    }

    /**
     * @return an instance of {@link DeleteSupplierResponse}
     */
    public DeleteSupplierResponse createDeleteSupplierResponse() {
        return new DeleteSupplierResponse();
    }

    /**
     * @return an instance of {@link SearchCustomerResponse}
     */
    public SearchCustomerResponse createSearchCustomerResponse() {
        return new SearchCustomerResponse();
    }

    /**
     * @return an instance of {@link GetAllTaxTypeResponse}
     */
    public GetAllTaxTypeResponse createGetAllTaxTypeResponse() {
        return new GetAllTaxTypeResponse();
    }

    /**
     * @return an instance of {@link DeleteProductResponse}
     */
    public DeleteProductResponse createDeleteProductResponse() {
        return new DeleteProductResponse();
    }

    /**
     * @return an instance of {@link UpdateCustomers}
     */
    public UpdateCustomers createUpdateCustomers() {
        return new UpdateCustomers();
    }

    /**
     * @return an instance of {@link SupplierProductDTO}
     */
    public SupplierProductDTO createSupplierProductDTO() {
        // SupplierProductDTO is wrapped as an element only under "supplierProductList".
        return new SupplierProductDTO();
    }

    /**
     * @return an instance of {@link DeleteProduct}
     */
    public DeleteProduct createDeleteProduct() {
        return new DeleteProduct();
    }

    /**
     * @return an instance of {@link CreateSupplierResponse}
     */
    public CreateSupplierResponse createCreateSupplierResponse() {
        return new CreateSupplierResponse();
    }

    /**
     * @return an instance of {@link CustomerDTO}
     */
    public CustomerDTO createCustomerDTO() {
        return new CustomerDTO();
    }

    /**
     * @return an instance of {@link BaseModel}
     */
    public BaseModel createBaseModel() {
        // BaseModel has an instance factory but no element declaration.
        return new BaseModel();
    }

    /**
     * @return an instance of {@link ProductDimensionSettingsDTO}
     */
    public ProductDimensionSettingsDTO createProductDimensionSettingsDTO() {
        // ProductDimensionSettingsDTO has an instance factory but no element declaration in this
        // registry.
        return new ProductDimensionSettingsDTO();
    }

    /**
     * @return an instance of {@link CreateProductResponse}
     */
    public CreateProductResponse createCreateProductResponse() {
        return new CreateProductResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeleteProducts }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link DeleteProducts }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "deleteProducts")
    public JAXBElement<DeleteProducts> createDeleteProducts(DeleteProducts value) {
        // The third constructor argument is the scope; null makes this a global element
        // declaration, so it matches only at document or wildcard level and not inside one
        // particular enclosing type. Every element wrapper in this class passes null the same way.
        return new JAXBElement<DeleteProducts>(_DeleteProducts_QNAME, DeleteProducts.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProduct
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetProduct }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getProduct")
    public JAXBElement<GetProduct> createGetProduct(GetProduct value) {
        return new JAXBElement<GetProduct>(_GetProduct_QNAME, GetProduct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Phone }{@code
     * >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Phone
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "mobile")
    public JAXBElement<Phone> createMobile(Phone value) {
        // Phone is bound to four element names: mobile, workPhone, phone and faxPhone. The QName
        // is the only thing that tells them apart, so the phone's role exists only in the element
        // name and not in the Phone object.
        return new JAXBElement<Phone>(_Mobile_QNAME, Phone.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateCustomer }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link CreateCustomer }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "createCustomer")
    public JAXBElement<CreateCustomer> createCreateCustomer(CreateCustomer value) {
        return new JAXBElement<CreateCustomer>(_CreateCustomer_QNAME, CreateCustomer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SupplierProductDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SupplierProductDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "supplierProductList")
    public JAXBElement<SupplierProductDTO> createSupplierProductList(SupplierProductDTO value) {
        // The element name is "supplierProductList" but the wrapped type is a single
        // SupplierProductDTO. Each element therefore carries one DTO, and a list appears in XML as
        // repeated elements, not as one container.
        return new JAXBElement<SupplierProductDTO>(_SupplierProductList_QNAME, SupplierProductDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeleteSupplier }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link DeleteSupplier }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "deleteSupplier")
    public JAXBElement<DeleteSupplier> createDeleteSupplier(DeleteSupplier value) {
        return new JAXBElement<DeleteSupplier>(_DeleteSupplier_QNAME, DeleteSupplier.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SearchCustomerResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SearchCustomerResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "searchCustomerResponse")
    public JAXBElement<SearchCustomerResponse> createSearchCustomerResponse(SearchCustomerResponse value) {
        return new JAXBElement<SearchCustomerResponse>(_SearchCustomerResponse_QNAME, SearchCustomerResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateProductResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link CreateProductResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "createProductResponse")
    public JAXBElement<CreateProductResponse> createCreateProductResponse(CreateProductResponse value) {
        return new JAXBElement<CreateProductResponse>(_CreateProductResponse_QNAME, CreateProductResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SearchSupplier }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SearchSupplier }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "searchSupplier")
    public JAXBElement<SearchSupplier> createSearchSupplier(SearchSupplier value) {
        return new JAXBElement<SearchSupplier>(_SearchSupplier_QNAME, SearchSupplier.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ResponseStatusDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link ResponseStatusDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "responseStatusDTO")
    public JAXBElement<ResponseStatusDTO> createResponseStatusDTO(ResponseStatusDTO value) {
        // Generic element name for ResponseStatusDTO. The list-named variants wrap the same type.
        return new JAXBElement<ResponseStatusDTO>(_ResponseStatusDTO_QNAME, ResponseStatusDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetSupplier
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetSupplier }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getSupplier")
    public JAXBElement<GetSupplier> createGetSupplier(GetSupplier value) {
        return new JAXBElement<GetSupplier>(_GetSupplier_QNAME, GetSupplier.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Phone }{@code
     * >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Phone
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "workPhone")
    public JAXBElement<Phone> createWorkPhone(Phone value) {
        // Same Phone type as mobile, phone and faxPhone. Choosing the wrong factory method sends
        // the number under a different role and still passes type checking.
        return new JAXBElement<Phone>(_WorkPhone_QNAME, Phone.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UpdateCustomerResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link UpdateCustomerResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "updateCustomerResponse")
    public JAXBElement<UpdateCustomerResponse> createUpdateCustomerResponse(UpdateCustomerResponse value) {
        return new JAXBElement<UpdateCustomerResponse>(_UpdateCustomerResponse_QNAME, UpdateCustomerResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link BatchResponseDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link BatchResponseDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "response")
    public JAXBElement<BatchResponseDTO> createResponse(BatchResponseDTO value) {
        // BatchResponseDTO is bound to "response", "responses" and "batchResponseDTO". Despite the
        // plural, "responses" wraps one BatchResponseDTO, just like "response".
        return new JAXBElement<BatchResponseDTO>(_Response_QNAME, BatchResponseDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeleteSuppliers }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link DeleteSuppliers }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "deleteSuppliers")
    public JAXBElement<DeleteSuppliers> createDeleteSuppliers(DeleteSuppliers value) {
        return new JAXBElement<DeleteSuppliers>(_DeleteSuppliers_QNAME, DeleteSuppliers.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link PersonNotesDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link PersonNotesDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "PersonNotesDTO")
    public JAXBElement<PersonNotesDTO> createPersonNotesDTO(PersonNotesDTO value) {
        // This element name begins with an upper-case letter, unlike every other name here. XML
        // names are case-sensitive, so "personNotesDTO" would not match.
        return new JAXBElement<PersonNotesDTO>(_PersonNotesDTO_QNAME, PersonNotesDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetProductResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetProductResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getProductResponse")
    public JAXBElement<GetProductResponse> createGetProductResponse(GetProductResponse value) {
        return new JAXBElement<GetProductResponse>(_GetProductResponse_QNAME, GetProductResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateSuppliers }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link CreateSuppliers }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "createSuppliers")
    public JAXBElement<CreateSuppliers> createCreateSuppliers(CreateSuppliers value) {
        return new JAXBElement<CreateSuppliers>(_CreateSuppliers_QNAME, CreateSuppliers.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetProductsResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetProductsResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getProductsResponse")
    public JAXBElement<GetProductsResponse> createGetProductsResponse(GetProductsResponse value) {
        return new JAXBElement<GetProductsResponse>(_GetProductsResponse_QNAME, GetProductsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SupplierSearchCriteriaDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SupplierSearchCriteriaDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "supplierSearchCriteriaDTO")
    public JAXBElement<SupplierSearchCriteriaDTO> createSupplierSearchCriteriaDTO(SupplierSearchCriteriaDTO value) {
        return new JAXBElement<SupplierSearchCriteriaDTO>(_SupplierSearchCriteriaDTO_QNAME, SupplierSearchCriteriaDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link HardDeleteCustomerResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link HardDeleteCustomerResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "hardDeleteCustomerResponse")
    public JAXBElement<HardDeleteCustomerResponse> createHardDeleteCustomerResponse(HardDeleteCustomerResponse value) {
        return new JAXBElement<HardDeleteCustomerResponse>(_HardDeleteCustomerResponse_QNAME, HardDeleteCustomerResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetSoftDeletedCustomersResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetSoftDeletedCustomersResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getSoftDeletedCustomersResponse")
    public JAXBElement<GetSoftDeletedCustomersResponse> createGetSoftDeletedCustomersResponse(GetSoftDeletedCustomersResponse value) {
        return new JAXBElement<GetSoftDeletedCustomersResponse>(_GetSoftDeletedCustomersResponse_QNAME, GetSoftDeletedCustomersResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PersonDTO
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link PersonDTO
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "contactPersons")
    public JAXBElement<PersonDTO> createContactPersons(PersonDTO value) {
        // PersonDTO is bound to personDTO, contactPerson and contactPersons. The plural form still
        // wraps exactly one PersonDTO.
        return new JAXBElement<PersonDTO>(_ContactPersons_QNAME, PersonDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateProductsResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link CreateProductsResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "createProductsResponse")
    public JAXBElement<CreateProductsResponse> createCreateProductsResponse(CreateProductsResponse value) {
        return new JAXBElement<CreateProductsResponse>(_CreateProductsResponse_QNAME, CreateProductsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProducts
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetProducts }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getProducts")
    public JAXBElement<GetProducts> createGetProducts(GetProducts value) {
        return new JAXBElement<GetProducts>(_GetProducts_QNAME, GetProducts.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Address }{@code
     * >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Address
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankAddress")
    public JAXBElement<Address> createBankAddress(Address value) {
        // Address is bound to both "address" and "bankAddress". A bank address has no separate
        // type, so the QName is the only marker.
        return new JAXBElement<Address>(_BankAddress_QNAME, Address.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SearchResultDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SearchResultDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "searchResultDTO")
    public JAXBElement<SearchResultDTO> createSearchResultDTO(SearchResultDTO value) {
        // Generic element for SearchResultDTO. The customer and product variants wrap the same
        // class.
        return new JAXBElement<SearchResultDTO>(_SearchResultDTO_QNAME, SearchResultDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateSuppliersResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link CreateSuppliersResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "createSuppliersResponse")
    public JAXBElement<CreateSuppliersResponse> createCreateSuppliersResponse(CreateSuppliersResponse value) {
        return new JAXBElement<CreateSuppliersResponse>(_CreateSuppliersResponse_QNAME, CreateSuppliersResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SearchResultDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SearchResultDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "customerSearchResults")
    public JAXBElement<SearchResultDTO> createCustomerSearchResults(SearchResultDTO value) {
        // SearchResultDTO is bound to three elements: searchResultDTO, customerSearchResults and
        // productSearchResults. Customer and product results share one type, so the element name
        // is what says which kind of search produced them.
        return new JAXBElement<SearchResultDTO>(_CustomerSearchResults_QNAME, SearchResultDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ProductListDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link ProductListDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "productListDTO")
    public JAXBElement<ProductListDTO> createProductListDTO(ProductListDTO value) {
        // Generic element for ProductListDTO, shared with "products".
        return new JAXBElement<ProductListDTO>(_ProductListDTO_QNAME, ProductListDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SearchCriteriaDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SearchCriteriaDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "searchCriteriaDTO")
    public JAXBElement<SearchCriteriaDTO> createSearchCriteriaDTO(SearchCriteriaDTO value) {
        return new JAXBElement<SearchCriteriaDTO>(_SearchCriteriaDTO_QNAME, SearchCriteriaDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link BankAccountDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link BankAccountDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankAccountDTO")
    public JAXBElement<BankAccountDTO> createBankAccountDTO(BankAccountDTO value) {
        // Generic element for BankAccountDTO, also used under "bankAccountListDTO".
        return new JAXBElement<BankAccountDTO>(_BankAccountDTO_QNAME, BankAccountDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetAllTaxTypeResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetAllTaxTypeResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getAllTaxTypeResponse")
    public JAXBElement<GetAllTaxTypeResponse> createGetAllTaxTypeResponse(GetAllTaxTypeResponse value) {
        return new JAXBElement<GetAllTaxTypeResponse>(_GetAllTaxTypeResponse_QNAME, GetAllTaxTypeResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateProducts }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link CreateProducts }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "createProducts")
    public JAXBElement<CreateProducts> createCreateProducts(CreateProducts value) {
        return new JAXBElement<CreateProducts>(_CreateProducts_QNAME, CreateProducts.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCustomer
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetCustomer }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getCustomer")
    public JAXBElement<GetCustomer> createGetCustomer(GetCustomer value) {
        // Request wrappers such as getCustomer use the ws.bag namespace, while data types use
        // ws.model. A QName in the wrong namespace will not match on the other side.
        return new JAXBElement<GetCustomer>(_GetCustomer_QNAME, GetCustomer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SupplierDTO
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SupplierDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "supplierDTO")
    public JAXBElement<SupplierDTO> createSupplierDTO(SupplierDTO value) {
        return new JAXBElement<SupplierDTO>(_SupplierDTO_QNAME, SupplierDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeleteProductResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link DeleteProductResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "deleteProductResponse")
    public JAXBElement<DeleteProductResponse> createDeleteProductResponse(DeleteProductResponse value) {
        return new JAXBElement<DeleteProductResponse>(_DeleteProductResponse_QNAME, DeleteProductResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code
     * >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Long
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "companyId")
    public JAXBElement<Long> createCompanyId(Long value) {
        // companyId sits in the ws.bag namespace, while customerId sits in ws.model. Moving either
        // one to the other namespace changes the element the peer expects.
        return new JAXBElement<Long>(_CompanyId_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllProducts
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetAllProducts }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getAllProducts")
    public JAXBElement<GetAllProducts> createGetAllProducts(GetAllProducts value) {
        return new JAXBElement<GetAllProducts>(_GetAllProducts_QNAME, GetAllProducts.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UpdateSupplierResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link UpdateSupplierResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "updateSupplierResponse")
    public JAXBElement<UpdateSupplierResponse> createUpdateSupplierResponse(UpdateSupplierResponse value) {
        return new JAXBElement<UpdateSupplierResponse>(_UpdateSupplierResponse_QNAME, UpdateSupplierResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SearchResultDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SearchResultDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "productSearchResults")
    public JAXBElement<SearchResultDTO> createProductSearchResults(SearchResultDTO value) {
        // Product search results reuse SearchResultDTO, the same type used for customer results.
        // Only the QName differs.
        return new JAXBElement<SearchResultDTO>(_ProductSearchResults_QNAME, SearchResultDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateProduct
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link UpdateProduct }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "updateProduct")
    public JAXBElement<UpdateProduct> createUpdateProduct(UpdateProduct value) {
        return new JAXBElement<UpdateProduct>(_UpdateProduct_QNAME, UpdateProduct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SupplierSearchResultDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SupplierSearchResultDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "supplierSearchResults")
    public JAXBElement<SupplierSearchResultDTO> createSupplierSearchResults(SupplierSearchResultDTO value) {
        return new JAXBElement<SupplierSearchResultDTO>(_SupplierSearchResults_QNAME, SupplierSearchResultDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link BatchResponseDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link BatchResponseDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "batchResponseDTO")
    public JAXBElement<BatchResponseDTO> createBatchResponseDTO(BatchResponseDTO value) {
        // Third element name for BatchResponseDTO, alongside "response" and "responses". All three
        // share the type and differ only by QName.
        return new JAXBElement<BatchResponseDTO>(_BatchResponseDTO_QNAME, BatchResponseDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SearchProductResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SearchProductResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "searchProductResponse")
    public JAXBElement<SearchProductResponse> createSearchProductResponse(SearchProductResponse value) {
        return new JAXBElement<SearchProductResponse>(_SearchProductResponse_QNAME, SearchProductResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UpdateSuppliersResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link UpdateSuppliersResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "updateSuppliersResponse")
    public JAXBElement<UpdateSuppliersResponse> createUpdateSuppliersResponse(UpdateSuppliersResponse value) {
        return new JAXBElement<UpdateSuppliersResponse>(_UpdateSuppliersResponse_QNAME, UpdateSuppliersResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeleteProductsResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link DeleteProductsResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "deleteProductsResponse")
    public JAXBElement<DeleteProductsResponse> createDeleteProductsResponse(DeleteProductsResponse value) {
        return new JAXBElement<DeleteProductsResponse>(_DeleteProductsResponse_QNAME, DeleteProductsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetAllProductsResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetAllProductsResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getAllProductsResponse")
    public JAXBElement<GetAllProductsResponse> createGetAllProductsResponse(GetAllProductsResponse value) {
        return new JAXBElement<GetAllProductsResponse>(_GetAllProductsResponse_QNAME, GetAllProductsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PersonDTO
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link PersonDTO
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "personDTO")
    public JAXBElement<PersonDTO> createPersonDTO(PersonDTO value) {
        // Generic element for PersonDTO. It is distinct from the contact-person elements only by
        // QName.
        return new JAXBElement<PersonDTO>(_PersonDTO_QNAME, PersonDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteProduct
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link DeleteProduct }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "deleteProduct")
    public JAXBElement<DeleteProduct> createDeleteProduct(DeleteProduct value) {
        return new JAXBElement<DeleteProduct>(_DeleteProduct_QNAME, DeleteProduct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link File }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link File
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "productImage")
    public JAXBElement<File> createProductImage(File value) {
        // File is bound to productImage, customerImage and file. Whether an image belongs to a
        // product or a customer is known only from the element name.
        return new JAXBElement<File>(_ProductImage_QNAME, File.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TaxType
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link TaxType
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "taxTypes")
    public JAXBElement<TaxType> createTaxTypes(TaxType value) {
        // The element name "taxTypes" is plural, but the wrapped value is one TaxType.
        return new JAXBElement<TaxType>(_TaxTypes_QNAME, TaxType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Url }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Url
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "url")
    public JAXBElement<Url> createUrl(Url value) {
        // Generic element for Url, shared with "website".
        return new JAXBElement<Url>(_Url_QNAME, Url.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateCustomerResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link CreateCustomerResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "createCustomerResponse")
    public JAXBElement<CreateCustomerResponse> createCreateCustomerResponse(CreateCustomerResponse value) {
        return new JAXBElement<CreateCustomerResponse>(_CreateCustomerResponse_QNAME, CreateCustomerResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetSupplierResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetSupplierResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getSupplierResponse")
    public JAXBElement<GetSupplierResponse> createGetSupplierResponse(GetSupplierResponse value) {
        return new JAXBElement<GetSupplierResponse>(_GetSupplierResponse_QNAME, GetSupplierResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateCustomers
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link UpdateCustomers }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "updateCustomers")
    public JAXBElement<UpdateCustomers> createUpdateCustomers(UpdateCustomers value) {
        return new JAXBElement<UpdateCustomers>(_UpdateCustomers_QNAME, UpdateCustomers.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UpdateProductsResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link UpdateProductsResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "updateProductsResponse")
    public JAXBElement<UpdateProductsResponse> createUpdateProductsResponse(UpdateProductsResponse value) {
        return new JAXBElement<UpdateProductsResponse>(_UpdateProductsResponse_QNAME, UpdateProductsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteCustomer
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link DeleteCustomer }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "deleteCustomer")
    public JAXBElement<DeleteCustomer> createDeleteCustomer(DeleteCustomer value) {
        return new JAXBElement<DeleteCustomer>(_DeleteCustomer_QNAME, DeleteCustomer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Address
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Address
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "address")
    public JAXBElement<Address> createAddress(Address value) {
        // Generic element for Address, shared with "bankAddress".
        return new JAXBElement<Address>(_Address_QNAME, Address.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeleteCustomersResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link DeleteCustomersResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "deleteCustomersResponse")
    public JAXBElement<DeleteCustomersResponse> createDeleteCustomersResponse(DeleteCustomersResponse value) {
        return new JAXBElement<DeleteCustomersResponse>(_DeleteCustomersResponse_QNAME, DeleteCustomersResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Url }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Url
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "website")
    public JAXBElement<Url> createWebsite(Url value) {
        // Url is bound to both "url" and "website". The two differ only in element name.
        return new JAXBElement<Url>(_Website_QNAME, Url.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LabelDTO
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link LabelDTO
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "labelDTO")
    public JAXBElement<LabelDTO> createLabelDTO(LabelDTO value) {
        // Generic element for LabelDTO, shared with "labels".
        return new JAXBElement<LabelDTO>(_LabelDTO_QNAME, LabelDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeleteSuppliersResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link DeleteSuppliersResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "deleteSuppliersResponse")
    public JAXBElement<DeleteSuppliersResponse> createDeleteSuppliersResponse(DeleteSuppliersResponse value) {
        return new JAXBElement<DeleteSuppliersResponse>(_DeleteSuppliersResponse_QNAME, DeleteSuppliersResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link BatchResponseDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link BatchResponseDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "responses")
    public JAXBElement<BatchResponseDTO> createResponses(BatchResponseDTO value) {
        // Plural element name but a single BatchResponseDTO value. A sequence is expressed by
        // repeating this element.
        return new JAXBElement<BatchResponseDTO>(_Responses_QNAME, BatchResponseDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetProductsByDateResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetProductsByDateResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getProductsByDateResponse")
    public JAXBElement<GetProductsByDateResponse> createGetProductsByDateResponse(GetProductsByDateResponse value) {
        return new JAXBElement<GetProductsByDateResponse>(_GetProductsByDateResponse_QNAME, GetProductsByDateResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetCustomerResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetCustomerResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getCustomerResponse")
    public JAXBElement<GetCustomerResponse> createGetCustomerResponse(GetCustomerResponse value) {
        return new JAXBElement<GetCustomerResponse>(_GetCustomerResponse_QNAME, GetCustomerResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ProductListDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link ProductListDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "products")
    public JAXBElement<ProductListDTO> createProducts(ProductListDTO value) {
        // ProductListDTO is bound to both "products" and "productListDTO".
        return new JAXBElement<ProductListDTO>(_Products_QNAME, ProductListDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PersonDTO
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link PersonDTO
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "contactPerson")
    public JAXBElement<PersonDTO> createContactPerson(PersonDTO value) {
        // Singular contact-person element. It has the same type as "contactPersons" and
        // "personDTO".
        return new JAXBElement<PersonDTO>(_ContactPerson_QNAME, PersonDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateSupplierResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link CreateSupplierResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "createSupplierResponse")
    public JAXBElement<CreateSupplierResponse> createCreateSupplierResponse(CreateSupplierResponse value) {
        return new JAXBElement<CreateSupplierResponse>(_CreateSupplierResponse_QNAME, CreateSupplierResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeleteCustomers }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link DeleteCustomers }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "deleteCustomers")
    public JAXBElement<DeleteCustomers> createDeleteCustomers(DeleteCustomers value) {
        return new JAXBElement<DeleteCustomers>(_DeleteCustomers_QNAME, DeleteCustomers.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateProducts
     * }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link UpdateProducts }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "updateProducts")
    public JAXBElement<UpdateProducts> createUpdateProducts(UpdateProducts value) {
        return new JAXBElement<UpdateProducts>(_UpdateProducts_QNAME, UpdateProducts.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link XMLGregorianCalendar }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "deactivatedDate")
    public JAXBElement<XMLGregorianCalendar> createDeactivatedDate(XMLGregorianCalendar value) {
        // The date is passed as an XMLGregorianCalendar, which keeps the xsd date or dateTime
        // lexical form, including any timezone offset, when marshalled.
        return new JAXBElement<XMLGregorianCalendar>(_DeactivatedDate_QNAME, XMLGregorianCalendar.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CustomerDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link CustomerDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "customerDTO")
    public JAXBElement<CustomerDTO> createCustomerDTO(CustomerDTO value) {
        return new JAXBElement<CustomerDTO>(_CustomerDTO_QNAME, CustomerDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SearchSupplierResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SearchSupplierResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "searchSupplierResponse")
    public JAXBElement<SearchSupplierResponse> createSearchSupplierResponse(SearchSupplierResponse value) {
        return new JAXBElement<SearchSupplierResponse>(_SearchSupplierResponse_QNAME, SearchSupplierResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Email }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Email }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "email")
    public JAXBElement<Email> createEmail(Email value) {
        return new JAXBElement<Email>(_Email_QNAME, Email.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Long }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "customerId")
    public JAXBElement<Long> createCustomerId(Long value) {
        // customerId is in the ws.model namespace, unlike companyId in ws.bag. Both are Long and
        // differ by QName only.
        return new JAXBElement<Long>(_CustomerId_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UpdateProductResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link UpdateProductResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "updateProductResponse")
    public JAXBElement<UpdateProductResponse> createUpdateProductResponse(UpdateProductResponse value) {
        return new JAXBElement<UpdateProductResponse>(_UpdateProductResponse_QNAME, UpdateProductResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link File }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link File }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "file")
    public JAXBElement<File> createFile(File value) {
        // Generic element for File. The image elements wrap the same class.
        return new JAXBElement<File>(_File_QNAME, File.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetAllTaxType }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetAllTaxType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getAllTaxType")
    public JAXBElement<GetAllTaxType> createGetAllTaxType(GetAllTaxType value) {
        return new JAXBElement<GetAllTaxType>(_GetAllTaxType_QNAME, GetAllTaxType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link BankAccountDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link BankAccountDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankAccountListDTO")
    public JAXBElement<BankAccountDTO> createBankAccountListDTO(BankAccountDTO value) {
        // The element is named "bankAccountListDTO" but it wraps a single BankAccountDTO, the same
        // type as "bankAccountDTO".
        return new JAXBElement<BankAccountDTO>(_BankAccountListDTO_QNAME, BankAccountDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UpdateSuppliers }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link UpdateSuppliers }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "updateSuppliers")
    public JAXBElement<UpdateSuppliers> createUpdateSuppliers(UpdateSuppliers value) {
        return new JAXBElement<UpdateSuppliers>(_UpdateSuppliers_QNAME, UpdateSuppliers.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Integer }{@code
     * >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Integer
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "version")
    public JAXBElement<Integer> createVersion(Integer value) {
        // The version element is an Integer wrapper, so it can be null. A null produces a nil
        // element instead of a default number.
        return new JAXBElement<Integer>(_Version_QNAME, Integer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SearchProduct }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SearchProduct }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "searchProduct")
    public JAXBElement<SearchProduct> createSearchProduct(SearchProduct value) {
        return new JAXBElement<SearchProduct>(_SearchProduct_QNAME, SearchProduct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link HardDeleteCustomer }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link HardDeleteCustomer }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "hardDeleteCustomer")
    public JAXBElement<HardDeleteCustomer> createHardDeleteCustomer(HardDeleteCustomer value) {
        return new JAXBElement<HardDeleteCustomer>(_HardDeleteCustomer_QNAME, HardDeleteCustomer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LabelDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link LabelDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "labels")
    public JAXBElement<LabelDTO> createLabels(LabelDTO value) {
        // LabelDTO is bound to both "labelDTO" and "labels". The plural "labels" wraps a single
        // LabelDTO.
        return new JAXBElement<LabelDTO>(_Labels_QNAME, LabelDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateProduct }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link CreateProduct }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "createProduct")
    public JAXBElement<CreateProduct> createCreateProduct(CreateProduct value) {
        return new JAXBElement<CreateProduct>(_CreateProduct_QNAME, CreateProduct.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetProductsByDate }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetProductsByDate }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getProductsByDate")
    public JAXBElement<GetProductsByDate> createGetProductsByDate(GetProductsByDate value) {
        return new JAXBElement<GetProductsByDate>(_GetProductsByDate_QNAME, GetProductsByDate.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ContractDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link ContractDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "contract")
    public JAXBElement<ContractDTO> createContract(ContractDTO value) {
        // ContractDTO is bound to both "contract" and "contractDTO".
        return new JAXBElement<ContractDTO>(_Contract_QNAME, ContractDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PropertyDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link PropertyDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "propertyDTO")
    public JAXBElement<PropertyDTO> createPropertyDTO(PropertyDTO value) {
        return new JAXBElement<PropertyDTO>(_PropertyDTO_QNAME, PropertyDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ResponseStatusDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link ResponseStatusDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "entityDuplicateList")
    public JAXBElement<ResponseStatusDTO> createEntityDuplicateList(ResponseStatusDTO value) {
        // ResponseStatusDTO backs four elements: responseStatusDTO, entityDuplicateList,
        // successList and failureList. Which bucket a status belongs to is carried only by the
        // element name, not by any field set here.
        return new JAXBElement<ResponseStatusDTO>(_EntityDuplicateList_QNAME, ResponseStatusDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ResponseStatusDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link ResponseStatusDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "successList")
    public JAXBElement<ResponseStatusDTO> createSuccessList(ResponseStatusDTO value) {
        // A single ResponseStatusDTO goes under "successList". Several successes are written as
        // repeated elements of this name.
        return new JAXBElement<ResponseStatusDTO>(_SuccessList_QNAME, ResponseStatusDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateSupplier }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link CreateSupplier }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "createSupplier")
    public JAXBElement<CreateSupplier> createCreateSupplier(CreateSupplier value) {
        return new JAXBElement<CreateSupplier>(_CreateSupplier_QNAME, CreateSupplier.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Phone }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Phone }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "phone")
    public JAXBElement<Phone> createPhone(Phone value) {
        // Plain "phone" element for Phone. It shares its type with mobile, workPhone and faxPhone,
        // so only the QName separates them.
        return new JAXBElement<Phone>(_Phone_QNAME, Phone.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SupplierSearchResultDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SupplierSearchResultDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "supplierSearchResultDTO")
    public JAXBElement<SupplierSearchResultDTO> createSupplierSearchResultDTO(SupplierSearchResultDTO value) {
        return new JAXBElement<SupplierSearchResultDTO>(_SupplierSearchResultDTO_QNAME, SupplierSearchResultDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UpdateCustomer }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link UpdateCustomer }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "updateCustomer")
    public JAXBElement<UpdateCustomer> createUpdateCustomer(UpdateCustomer value) {
        return new JAXBElement<UpdateCustomer>(_UpdateCustomer_QNAME, UpdateCustomer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ResponseStatusDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link ResponseStatusDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "failureList")
    public JAXBElement<ResponseStatusDTO> createFailureList(ResponseStatusDTO value) {
        // Failures use the same ResponseStatusDTO type as successes and duplicates. Swapping this
        // method for createSuccessList would report a failure as a success with no compile error.
        return new JAXBElement<ResponseStatusDTO>(_FailureList_QNAME, ResponseStatusDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code
     * >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Boolean
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "isDefault")
    public JAXBElement<Boolean> createIsDefault(Boolean value) {
        // Boolean wrapper rather than a primitive, so a null value can be sent instead of being
        // forced to false.
        return new JAXBElement<Boolean>(_IsDefault_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateCustomers }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link CreateCustomers }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "createCustomers")
    public JAXBElement<CreateCustomers> createCreateCustomers(CreateCustomers value) {
        return new JAXBElement<CreateCustomers>(_CreateCustomers_QNAME, CreateCustomers.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ProductDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link ProductDTO
     * }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "productDTO")
    public JAXBElement<ProductDTO> createProductDTO(ProductDTO value) {
        return new JAXBElement<ProductDTO>(_ProductDTO_QNAME, ProductDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link GetSoftDeletedCustomers }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link GetSoftDeletedCustomers }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "getSoftDeletedCustomers")
    public JAXBElement<GetSoftDeletedCustomers> createGetSoftDeletedCustomers(GetSoftDeletedCustomers value) {
        return new JAXBElement<GetSoftDeletedCustomers>(_GetSoftDeletedCustomers_QNAME, GetSoftDeletedCustomers.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UpdateCustomersResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link UpdateCustomersResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "updateCustomersResponse")
    public JAXBElement<UpdateCustomersResponse> createUpdateCustomersResponse(UpdateCustomersResponse value) {
        return new JAXBElement<UpdateCustomersResponse>(_UpdateCustomersResponse_QNAME, UpdateCustomersResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link ContractDTO }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link ContractDTO }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "contractDTO")
    public JAXBElement<ContractDTO> createContractDTO(ContractDTO value) {
        // Generic element for ContractDTO, shared with "contract".
        return new JAXBElement<ContractDTO>(_ContractDTO_QNAME, ContractDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Phone }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link Phone }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "faxPhone")
    public JAXBElement<Phone> createFaxPhone(Phone value) {
        // Fax number as a Phone value. Its type is the same as the other phone elements, and only
        // this QName marks it as fax.
        return new JAXBElement<Phone>(_FaxPhone_QNAME, Phone.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link SearchCustomer }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link SearchCustomer }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "searchCustomer")
    public JAXBElement<SearchCustomer> createSearchCustomer(SearchCustomer value) {
        return new JAXBElement<SearchCustomer>(_SearchCustomer_QNAME, SearchCustomer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link UpdateSupplier }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link UpdateSupplier }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "updateSupplier")
    public JAXBElement<UpdateSupplier> createUpdateSupplier(UpdateSupplier value) {
        return new JAXBElement<UpdateSupplier>(_UpdateSupplier_QNAME, UpdateSupplier.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link File }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link File }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "customerImage")
    public JAXBElement<File> createCustomerImage(File value) {
        // Customer image uses the same File type as product images.
        return new JAXBElement<File>(_CustomerImage_QNAME, File.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link CreateCustomersResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link CreateCustomersResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "createCustomersResponse")
    public JAXBElement<CreateCustomersResponse> createCreateCustomersResponse(CreateCustomersResponse value) {
        return new JAXBElement<CreateCustomersResponse>(_CreateCustomersResponse_QNAME, CreateCustomersResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeleteCustomerResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link DeleteCustomerResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "deleteCustomerResponse")
    public JAXBElement<DeleteCustomerResponse> createDeleteCustomerResponse(DeleteCustomerResponse value) {
        return new JAXBElement<DeleteCustomerResponse>(_DeleteCustomerResponse_QNAME, DeleteCustomerResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}
     * {@link DeleteSupplierResponse }{@code >}}
     *
     * @param value Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}
     * {@link DeleteSupplierResponse }{@code >}}
     */
    @XmlElementDecl(namespace = "http://ws.bag.zerp.garrevex.com/", name = "deleteSupplierResponse")
    public JAXBElement<DeleteSupplierResponse> createDeleteSupplierResponse(DeleteSupplierResponse value) {
        return new JAXBElement<DeleteSupplierResponse>(_DeleteSupplierResponse_QNAME, DeleteSupplierResponse.class, null, value);
    }

}
